/* Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType: who assigns a primary key (BY_MYSELF: the app). */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
