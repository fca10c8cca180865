/*
 * Insert, update and delete contract over BaseVO records for database implementations.
 */
package com.calvovik.libs.mwlib.database;

public interface CRUDOperations {
	long insert(BaseVO baseVO);
	int update(BaseVO baseVO);
	void delete(BaseVO baseVO);

}
