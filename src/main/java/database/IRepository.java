/*
 * Base contract that repositories such as the order store extend: a DAO check and a
 * delete-everything operation.
 */
package database;

public interface IRepository {

    /**
     * 检查dao
     */
    void checkDao();

    void deleteAll();
}
