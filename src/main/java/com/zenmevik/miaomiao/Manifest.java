package com.zenmevik.miaomiao;

public final class Manifest {
    /**
     * Custom permission names, each namespaced under the com.zenmevik.miaomiao package so they stay
     * unique to this app.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenmevik.miaomiao.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.zenmevik.miaomiao.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zenmevik.miaomiao.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.zenmevik.miaomiao.permission.RECEIVE_MSG";
    }
}
