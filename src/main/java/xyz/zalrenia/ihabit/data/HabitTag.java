/*
 * Declares an empty public class with no fields or methods.
 */
package xyz.zalrenia.ihabit.data;

public class HabitTag {
}
