/*
 * Implements the method-less PushApi and adds no members beyond what it inherits from BaseData.
 */
package xyz.zalrenia.ihabit.data.net;

import xyz.zalrenia.ihabit.data.BaseData;

public class PushApiImpl extends BaseData implements PushApi{
}
