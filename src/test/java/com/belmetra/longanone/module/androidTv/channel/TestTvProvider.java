/*
 * Keeps one in-memory list of ContentValues per table, with the table named by the URI's first
 * path segment, and answers insert, query and delete from it. openFile returns a new empty
 * temporary file for any URI, while update and getType do nothing. Row ids come from one counter
 * shared by all tables. insert, query and delete are synchronized, so calls from several threads
 * do not interleave.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A test double for the system's TV provider (authority android.media.tv), which Robolectric does
 * not have: rows of channel, preview_program and watch_next_program kept in memory, ids given on
 * insert, the caller's package written to package_name as the system provider does.
 */
public class TestTvProvider extends ContentProvider {
    public final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();
    /**
     * Shared across tables and starting at 1, so the first row of any table gets _id 1 and the
     * next insert, in any table, gets 2.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        // A table is created empty the first time it is used, so querying or deleting in an
        // unknown table returns nothing instead of failing.
        return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
    }

    private static boolean matches(Uri uri, ContentValues row) {
        List<String> segments = uri.getPathSegments();
        // A second path segment selects one row by id, compared as a string. For example,
        // /channel/3 keeps only the row whose _id reads 3.
        if (segments.size() > 1 && !segments.get(1).equals(row.getAsString("_id"))) {
            return false;
        }
        String channel = uri.getQueryParameter("channel");
        // The channel query parameter keeps only rows with that channel_id. Without it, every row
        // passes.
        return channel == null || channel.equals(row.getAsString("channel_id"));
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values, so changing them afterwards leaves the stored row as it was.
        // The provider's own _id and package_name overwrite any values the caller gave.
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        row.put("package_name", getContext().getPackageName());
        table(uri).add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(uri)) {
            if (matches(uri, row)) rows.add(row);
        }
        String[] columns = projection;
        if (columns == null) {
            // Without a projection, the columns come from the first matching row's keys. An empty
            // result still gets an _id column, so the cursor has at least one column.
            columns = rows.isEmpty() ? new String[]{"_id"} : rows.get(0).keySet().toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            // A column the row lacks yields null.
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = table(uri);
        int before = rows.size();
        // Uses the same matching as query, and returns how many rows were removed.
        rows.removeIf(row -> matches(uri, row));
        return before - rows.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Every call creates a new empty file, deleted when the JVM exits, and opens it in the
            // requested mode.
            File logo = File.createTempFile("channel-logo", ".png");
            logo.deleteOnExit();
            return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
