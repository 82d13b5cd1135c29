package com.j256.ormlite.field;

import com.j256.ormlite.support.DatabaseResults;

/**
 * Base field converter with pass-through defaults for the conversions between Java objects and SQL arguments.
 * 
 */
public abstract class BaseFieldConverter implements FieldConverter {

	/**
	 * Pass-through defaults, so subclasses override only the directions that need converting.
	 */
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
		return javaObject;
	}

	public Object resultToJava(FieldType fieldType, DatabaseResults results, int dbColumnPos) {
		Object sqlArg = resultToSqlArg(fieldType, results, dbColumnPos);
		// A SQL NULL short-circuits here, so sqlArgToJava overrides never receive null.
		if (sqlArg == null) {
			return null;
		} else {
			return sqlArgToJava(fieldType, sqlArg, dbColumnPos);
		}
	}

	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
		return sqlArg;
	}

	public boolean isStreamType() {
		return false;
	}
}
