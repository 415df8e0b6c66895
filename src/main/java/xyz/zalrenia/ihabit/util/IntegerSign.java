/*
 * A counter starting at zero that steps up or down by one.
 */
package xyz.zalrenia.ihabit.util;

public class IntegerSign {
    private int value = 0;

    public void increase() {
        value++;
    }

    public void cutDown() {
        value--;
    }

    public Integer value() {
        return value;
    }
}
