// Stand-in for RxCupboard's RxDatabase: runs queries, puts and deletes on the real Cupboard.
// A query runs when it is subscribed to (again on each subscription) and emits one item a row;
// put and delete run at once.
package nl.nl2312.rxcupboard;

import android.database.sqlite.SQLiteDatabase;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.DatabaseCompartment;
import nl.qbusict.cupboard.DatabaseCompartment.QueryBuilder;

import rx.Observable;
import rx.functions.Func0;

public class RxDatabase {
    private final DatabaseCompartment compartment;

    RxDatabase(Cupboard cupboard, SQLiteDatabase database) {
        compartment = cupboard.withDatabase(database);
    }

    public <T> QueryBuilder<T> buildQuery(Class<T> entityClass) {
        return compartment.query(entityClass);
    }

    public <T> Observable<T> query(Class<T> entityClass) {
        return query(compartment.query(entityClass));
    }

    public <T> Observable<T> query(Class<T> entityClass, String selection, String... selectionArgs) {
        return query(compartment.query(entityClass).withSelection(selection, selectionArgs));
    }

    public <T> Observable<T> query(final QueryBuilder<T> queryBuilder) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override public Observable<T> call() {
                return Observable.from(queryBuilder.list());
            }
        });
    }

    public <T> long put(T entity) {
        return compartment.put(entity);
    }

    public <T> boolean delete(T entity) {
        return compartment.delete(entity);
    }
}
