/*
 * Keeps user records in the user_info table and answers content-style calls on it: a static
 * UriMatcher maps the user_info path to code 1 and user_info/<number> to code 2, and each
 * operation switches on that code. Query, delete and update share buildSelection, which joins the
 * caller's selection with an _id filter for code 2, while insert and upsert match rows by user_id
 * and user_source instead. Every database path first calls initUserInfoDB, so the one UserInfoDB
 * helper is built lazily on first use. A single instance is shared through getInstance, and
 * upsertAsync hands work to a GmacsUtils executor.
 */
package com.common.gmacs.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.GmacsEnvi;
import com.common.gmacs.utils.GmacsUtils;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class GmacsProviderManager {
    /**
     * Written once under the class lock in getInstance; volatile so threads reading it without the
     * lock see a fully built object.
     */
    private static volatile GmacsProviderManager instance;

    /**
     * Null until the first database operation, which creates it through initUserInfoDB.
     */
    public UserInfoDB userInfoDB;

    /**
     * With NO_MATCH an unknown URI yields -1 and reaches no case: insert, upsert and query then
     * return null, delete and update return 0.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TAG = GmacsProviderManager.class.getSimpleName();

    static {
        // Code 1 addresses the whole table; code 2, where # matches one numeric segment, addresses
        // a single row by _id, as in user_info/42.
        uriMatcher.addURI("com.common.gmacs", "user_info", 1);
        uriMatcher.addURI("com.common.gmacs", "user_info/#", 2);
    }

    private GmacsProviderManager() {
    }

    /**
     * Segment 0 is user_info, so index 1 is the row id; only called for code 2 URIs, which always
     * carry that second segment.
     */
    private String getUserIdFromUri(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    /**
     * Synchronized so two threads arriving together build only one helper.
     */
    private synchronized void initUserInfoDB() {
        if (userInfoDB == null) {
            userInfoDB = new UserInfoDB(GmacsEnvi.appContext);
        }
    }

    private SqlSelection buildSelection(Uri uri, String selection, String[] selectionArgs, int uriMatch) {
        SqlSelection sqlSelection = new SqlSelection();
        sqlSelection.addCondition(selection, selectionArgs);

        switch (uriMatch) {
            case 1:
                break;
            case 2:
                String id = getUserIdFromUri(uri);
                sqlSelection.addCondition("_id" + " = ?", id);
                break;
        }
        return sqlSelection;
    }

    public static GmacsProviderManager getInstance() {
        if (instance == null) {
            synchronized (GmacsProviderManager.class) {
                if (instance == null) {
                    instance = new GmacsProviderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a user, or when one already exists only refreshes its remark; rows are keyed by user_id
     * plus user_source, not by _id. Returns null for a code 2 or unknown URI, an empty user_id, a
     * negative user_source, or an SQLException.
     */
    final Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 1: {

                initUserInfoDB();
                SQLiteDatabase db = userInfoDB.getWritableDatabase();
                long count = -1;
                String userId = values.getAsString("user_id");
                int userSource = values.getAsInteger("user_source");
                if (!TextUtils.isEmpty(userId) && userSource >= 0) {
                    boolean exists = false;
                    String remark = "";
                    Cursor c = null;
                    try {
                        c = !(db instanceof SQLiteDatabase) ? db.query("user_info", null,
                                "user_id=? AND user_source=?",
                                new String[]{userId, String.valueOf(userSource)},
                                null, null, null)
                                : NBSSQLiteInstrumentation.query(db, "user_info", null,
                                "user_id=? AND user_source=?",
                                new String[]{userId, String.valueOf(userSource)},
                                null, null, null);
                        if (c != null) {
                            // Only whether a matching row exists matters, so the cursor is closed
                            // right after counting.
                            exists = c.getCount() > 0;
                            c.close();
                        }
                        remark = values.getAsString("remark");

                        // When the row exists and the remark is empty, neither branch writes,
                        // count stays -1 and the returned URI ends in /-1.
                        if (exists && !TextUtils.isEmpty(remark)) {
                            //记录已存在且备注不为空时，仅更新备注字段.
                            values.clear();
                            values.put("remark", remark);
                            count = !(db instanceof SQLiteDatabase) ? db.update("user_info", values,
                                    "user_id=? AND user_source=?",
                                    new String[]{userId, String.valueOf(userSource)})
                                    : NBSSQLiteInstrumentation.update(db, "user_info", values,
                                    "user_id=? AND user_source=?",
                                    new String[]{userId, String.valueOf(userSource)});

                        } else {
                            if (!exists) {
                                /*
                                * 当表中不存在该记录时，将该记录插入到表中;
                                * */
                                count = !(db instanceof SQLiteDatabase) ? db.insert("user_info", null, values)
                                        : NBSSQLiteInstrumentation.insert(db, "user_info", null,
                                        values);
                            }
                        }
                    } catch (SQLException e) {
                        GLog.d(TAG, "couldn't insert into user info database");
                        return null;
                    }
                    // count is the number of updated rows after the remark update but the new row
                    // id after an insert, and insert gives -1 on failure.
                    return ContentUris.withAppendedId(UserInfoDB.CONTENT_URI, count);
                } else {
                    GLog.w(TAG, "calling insert on an invalid UserId or UserSource: " + userId + "_" + userSource);
                    return null;
                }

            }
            case 2: {
                GLog.w(TAG, "calling insert on an unknown/invalid URI: " + uri);
            }
        }
        return null;
    }

    /**
     * Writes every supplied column to the row with this user_id and user_source, inserting only
     * when the update touched no rows; unlike insert it overwrites all given columns. Returns null
     * for non-code-1 URIs, bad keys or an SQLException.
     */
    final Uri upsert(Uri uri, ContentValues values) {
        final int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case 1: {

                initUserInfoDB();

                final SQLiteDatabase db = userInfoDB.getWritableDatabase();
                long count = -1;
                String userId = values.getAsString("user_id");
                int userSource = values.getAsInteger("user_source");
                if (!TextUtils.isEmpty(userId) && userSource >= 0) {
                    try {
                        count = !(db instanceof SQLiteDatabase) ? db.update("user_info", values,
                                "user_id=? AND user_source=?",
                                new String[]{userId, String.valueOf(userSource)})
                                : NBSSQLiteInstrumentation.update(db, "user_info", values,
                                "user_id=? AND user_source=?",
                                new String[]{userId, String.valueOf(userSource)});
                        // Zero means no such user yet; if several rows match they are all updated
                        // and count holds how many.
                        if (count == 0) {
                            count = !(db instanceof SQLiteDatabase) ? db.insert("user_info", null, values)
                                    : NBSSQLiteInstrumentation.insert(db, "user_info", null, values);
                        }

                    } catch (SQLException e) {
                        GLog.d(TAG, "couldn't insert into user info database");
                        return null;
                    }
                    return ContentUris.withAppendedId(UserInfoDB.CONTENT_URI, count);
                }
                return null;

            }


        }
        return null;
    }

    /**
     * Any other URI returns null, so callers must check the cursor; a returned cursor is the
     * caller's to close.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        final int uriType = uriMatcher.match(uri);

        final SqlSelection sqlSelection = buildSelection(uri, selection, selectionArgs, uriType);

        switch (uriType) {
            case 1:
            case 2: {
                initUserInfoDB();
                final SQLiteDatabase db = userInfoDB.getReadableDatabase();

                cursor = !(db instanceof SQLiteDatabase) ? db.query("user_info", projection,
                        sqlSelection.getSelection(), sqlSelection.getSelectionArgs(), null, null, sortOrder)
                        : NBSSQLiteInstrumentation.query(db, "user_info", projection,
                        sqlSelection.getSelection(), sqlSelection.getSelectionArgs(), null, null, sortOrder);
                break;

            }
            default:
        }

        return cursor;
    }

    /**
     * Returns how many rows were removed; with code 1 and no selection the where clause is empty,
     * which deletes every row in the table.
     */
    final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        final int uriType = uriMatcher.match(uri);
        final SqlSelection sqlSelection = buildSelection(uri, selection, selectionArgs, uriType);
        switch (uriType) {
            case 1:
            case 2: {
                GLog.d(TAG, "delete:" + uri);
                initUserInfoDB();
                final SQLiteDatabase db = userInfoDB.getWritableDatabase();

                count = !(db instanceof SQLiteDatabase) ? db.delete("user_info",
                        sqlSelection.getSelection(), sqlSelection.getSelectionArgs())
                        : NBSSQLiteInstrumentation.delete(db, "user_info",
                        sqlSelection.getSelection(), sqlSelection.getSelectionArgs());
                break;
            }
            default:
        }

        return count;
    }

    /**
     * Reached from other classes only through callUpdate; returns 0 without touching the database
     * for an unknown URI or empty values.
     */
    private int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        int uriType = uriMatcher.match(uri);
        final SqlSelection sqlSelection = buildSelection(uri, selection, selectionArgs, uriType);

        switch (uriType) {
            case 1:
            case 2: {

                initUserInfoDB();

                final SQLiteDatabase db = userInfoDB.getWritableDatabase();
                // SQLiteDatabase.update rejects an empty ContentValues with an exception, so the
                // call is skipped and count stays 0.
                if (values.size() > 0) {
                    count = !(db instanceof SQLiteDatabase) ? db.update("user_info", values,
                            sqlSelection.getSelection(), sqlSelection.getSelectionArgs()) : NBSSQLiteInstrumentation
                            .update(db, "user_info", values,
                                    sqlSelection.getSelection(), sqlSelection.getSelectionArgs());
                }
            }
            break;

            default:
        }
        return count;
    }

    // Lets the separate task class reach the private update method.
    static int callUpdate(GmacsProviderManager manager, Uri uri, ContentValues values, String selection,
                          String[] selectionArgs) {
        return manager.update(uri, values, selection, selectionArgs);
    }

    /**
     * Fire-and-forget: the upsert result is discarded, and values is read later on the executor
     * thread, so it should not be changed after this call.
     */
    public void upsertAsync(final Uri uri, final ContentValues values) {
        GmacsUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                upsert(uri, values);
            }
        });
    }

    /**
     * Collects AND-joined clauses and their positional arguments in matching order; each clause is
     * wrapped in parentheses so an OR inside one cannot widen the others.
     */
    private static class SqlSelection {
        public StringBuilder selection = new StringBuilder();
        public List<String> selectionArgs = new ArrayList<String>();

        public String getSelection() {
            return selection.toString();
        }

        /**
         * A null or empty condition is skipped together with its arguments, so arguments are kept
         * only when their placeholders are. Each argument becomes text through toString, which is
         * how the URI row id joins the binding strings.
         */
        public <T> void addCondition(String condition, T... selectionArgs) {

            if (condition == null || condition.equals(""))
                return;
            if (selection.length() != 0) {
                selection.append(" AND ");
            }
            selection.append("(");
            selection.append(condition);
            selection.append(")");

            if (selectionArgs != null) {
                for (T arg : selectionArgs) {
                    this.selectionArgs.add(arg.toString());
                }
            }
        }

        /**
         * Copies into a fresh array sized to fit, so later additions to the list do not change it.
         */
        public String[] getSelectionArgs() {
            String[] strings = new String[selectionArgs.size()];
            return selectionArgs.toArray(strings);
        }
    }
}
