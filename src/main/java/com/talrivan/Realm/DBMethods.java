/*
 * Declares the database operations on DBEntityPK entities stored in Realm: create, update and
 * delete, each in single, all and InsideTransation forms, plus find queries by table class or by
 * SquerCriteria. The find queries return ArrayLists and come in plain, Sorted, Distinct and Async
 * forms. Transactions are handled through beginTransaction, two commitTransation forms and
 * isCommited. Single create, update and createOrUpdate return a long.
 */
package com.talrivan.Realm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;

public interface DBMethods {
    <E extends DBEntityPK, DBT extends RealmObject> void deleteAllInsideTransation(List<E> realmModels);

    <E extends DBEntityPK> void updateSingleInsideTransation(@NonNull E realmModel);

    /**
     * Opens a transaction; a commitTransation form ends it.
     */
    void beginTransaction();

    <E extends DBEntityPK> void createSingleInsideTransation(@NonNull E realmModel);

    <E extends DBEntityPK, DBT extends RealmObject> void UpdateAllInsideTransation(List<E> realmModels);

    /**
     * Clears one entity class, unlike deleteAll, which takes no table.
     */
    void deleteAllEntries(Class<? extends DBEntityPK> entityClass);

    <E extends DBEntityPK> long createOrUpdateSingle(@NonNull E realmModel);

    <E extends DBEntityPK, DBT extends RealmObject> void createAllInsideTransation(List<E> realmModels);

    void deleteAll();

    <E extends DBEntityPK> void deleteAllInsideTransation(Class<E> table);

    /**
     * Callback form of commit: onSuccess is required, while onError is marked nullable and may be
     * left out.
     */
    void commitTransation(Realm.Transaction.OnSuccess onSuccess, @Nullable Realm.Transaction.OnError onError);

    <E extends DBEntityPK, DBT extends DBTablePK> ArrayList<E> findSorted(@NonNull SquerCriteria<E> criteria);

    <E extends DBEntityPK> E findOne(Class<? extends DBEntityPK> table, @NonNull SquerCriteria<? extends DBEntity> criteria);

    <E extends DBEntityPK> E findOneAsync(Class<? extends DBEntityPK> table, @NonNull SquerCriteria<? extends DBEntity> criteria);

    <E extends DBEntityPK> ArrayList<E> findAll(@NonNull SquerCriteria criteria);

    <E extends DBEntityPK, DBT extends DBTablePK> ArrayList<E> findSortedAsync(@NonNull SquerCriteria<E> criteria);

    <E extends DBEntityPK, DBT extends DBTablePK> ArrayList<E> findDistinct(@NonNull SquerCriteria<E> criteria);

    /**
     * Reports whether the current transaction has been committed.
     */
    boolean isCommited();

    <E extends DBEntityPK, DBT extends DBTablePK> ArrayList<E> findDistinctAsync(@NonNull SquerCriteria<E> criteria);

    <E extends DBEntityPK> ArrayList<E> findAll(Class<E> table);

    /**
     * Declares RealmException, which is unchecked, so a failed commit shows up as a throw rather
     * than through a callback.
     */
    void commitTransation() throws RealmException;

    <E extends DBEntityPK> void deleteAllSelected(@NonNull SquerCriteria<E> criteria);

    <E extends DBEntityPK> void deleteSingle(Class<? extends DBEntityPK> table, SquerCriteria criteria) throws Exception;

    <E extends DBEntityPK> ArrayList<E> findAllAsync(Class<E> table);

    <E extends DBEntityPK> long createSingle(@NonNull E realmModel);

    <E extends DBEntityPK> void deleteSingleInsideTransation(@NonNull E realmModel);

    <E extends DBEntityPK> long updateSingle(@NonNull E realmModel);

    <E extends DBEntityPK> ArrayList<E> findAllAsync(SquerCriteria criteria);
}
