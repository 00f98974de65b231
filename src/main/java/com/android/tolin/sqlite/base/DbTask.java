package com.android.tolin.sqlite.base;

/**
 * A unit of database work; callers pass it to AbstractDaoSession.runInTx or DbManager.execute,
 * which run it inside one transaction.
 */
public interface DbTask extends Runnable {
}
