// Stand-in for RxCupboard: gives an RxDatabase over the real Cupboard and an open database.
package nl.nl2312.rxcupboard;

import android.database.sqlite.SQLiteDatabase;

import nl.qbusict.cupboard.Cupboard;

public final class RxCupboard {
    private RxCupboard() {
    }

    public static RxDatabase with(Cupboard cupboard, SQLiteDatabase database) {
        return new RxDatabase(cupboard, database);
    }
}
