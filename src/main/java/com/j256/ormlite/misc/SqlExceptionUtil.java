package com.j256.ormlite.misc;

import java.sql.SQLException;

/**
 * Class to help with creating new {@link SQLException}s.
 * 
 */
public class SqlExceptionUtil {

	private SqlExceptionUtil() {
		// no instances
	}

	/**
	 * Creates a new {@link SQLException} that contains a message and also has another exception set as the cause of
	 * this exception.
	 */
	public static SQLException create(String message, Throwable cause) {
		SQLException sqlException = new SQLException(message);
		// initCause succeeds because the message-only constructor leaves the cause unset. A second
		// call would throw.
		sqlException.initCause(cause);
		return sqlException;
	}
}
