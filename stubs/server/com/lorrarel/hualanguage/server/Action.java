/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): one action of the server.
 */
package com.lorrarel.hualanguage.server;

import java.util.Map;

/**
 * Does one m= action on the store and returns the reply's fields (status and msg are added by
 * ApiServer when the action leaves them out). A refusal is thrown as an ApiError.
 */
public interface Action {
    Map<String, Object> handle(Call call);
}
