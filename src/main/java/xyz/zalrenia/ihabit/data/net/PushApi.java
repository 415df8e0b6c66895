/*
 * Interface for push operations that declares no methods and is implemented by PushApiImpl.
 */
package xyz.zalrenia.ihabit.data.net;

public interface PushApi {
}
