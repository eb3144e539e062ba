// Stand-in for WCDB's database.SQLiteCipherSpec (WCDB needs native code and its room factory is
// built on the pre-AndroidX classes): the cipher settings of an encrypted database.
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {

    public int pageSize = 4096;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }
}
