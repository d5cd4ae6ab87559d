/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): a refused request.
 */
package com.lorrarel.hualanguage.server;

/**
 * Ends an action with a status other than 200 and a message; ApiServer answers it as
 * {"status":..,"msg":..}.
 */
public class ApiError extends RuntimeException {

    /** A request the server refuses (bad code, wrong password, unknown user...). */
    public static final int REFUSED = 400;
    /** A token the server did not issue or that was ended by logout: the app logs the user out. */
    public static final int TOKEN_EXPIRED = 401;
    /** Not enough gold: the status the unlocks, gifts and calls read as a low balance. */
    public static final int LACK_BALANCE = 405;

    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public static ApiError refused(String msg) {
        return new ApiError(REFUSED, msg);
    }
}
