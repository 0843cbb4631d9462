/*
 * Runs one job_getNewBlock call for an SBFM on its own thread, requesting the block that starts at
 * the given column; SBFM passes 0 for a prefetch. An SQLException from the call is kept in
 * volatile fields instead of being lost with the thread. threwExp rethrows it on the thread that
 * joined, and finished becomes 1 in either case.
 */
package quatatra.sql;

import quatatra.rpc.Stub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Helper for SBFM. It calls
 * job_getNewBlock(sbfm, hStmt, column) in a thread.
 */

public class SBFMWorker extends Thread {
    Stub rpc;

    Statement stmt;

    ResultSet rs;

    int columnCount;

    SBFM sbfm;

    int nextColumn;

    volatile int finished;
    volatile int exception;

    volatile SQLException exp;

    SBFMWorker(SBFM sbfm, Stub rpc, Statement stmt,
               ResultSet rs, int columnCount, int column) {
        this.sbfm = sbfm;
        this.stmt = stmt;
        this.rs = rs;
        this.rpc = rpc;
        this.columnCount = columnCount;
        this.nextColumn = column;
        this.finished = 0;
        this.exception = 0;
        this.exp = null;
    }

    public int getFinished() {
        return finished;
    }

    public boolean threwExp() throws SQLException {
        if (exception == 1)
            throw exp;
        return exception == 0;
    }

    public void run() {

        try {
            rpc.cl.job_getNewBlock(sbfm, ((jobStatement) stmt).hStmt,
                    nextColumn);
        } catch (SQLException e) {
            exception = 1;
            exp = e;
        }
        finished = 1;
    }
}
