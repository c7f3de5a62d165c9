package com.xiaomi.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbUtils {
  /**
   * Executes the statements of a SQL file in the assets in one transaction.
   *
   * @param db database
   * @param sqlFile path to SQL file from the assets folder
   * @return the number of executed statements
   */
  public static int executeSqlScript(Context context, SQLiteDatabase db, String sqlFile)
      throws IOException {

    int result = 0;
    boolean inTransaction = true;

    result = executeSqlScript(context, db, sqlFile, inTransaction);

    return result;
  }

  /**
   * Executes the statements of a SQL file in the assets and logs how many were executed.
   *
   * @param context   Android context to access the assets.
   * @param db        database to execute the file
   * @param sqlFile   path to SQL file in the assets
   * @param inTransaction true to evaluate in one transaction, false otherwise.
   * @return the number of executed statements
   */
  public static int executeSqlScript(Context context, SQLiteDatabase db, String sqlFile, boolean inTransaction) throws IOException {
    int statements = 0;
    byte[] bytes = readAsset(context, sqlFile);
    String script = new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 52));
    String[] parts = script.split(HexDecryptUtils.decrypt(new byte[]{}, 46));
    if (inTransaction) {
      statements = executeSqlStatementsInTx(db, parts);
    } else {
      statements = executeSqlStatements(db, parts);
    }
    DaoLog.c(HexDecryptUtils.decrypt(new byte[]{}, 169) + statements + HexDecryptUtils.decrypt(new byte[]{}, 155) + sqlFile
            + Base64DecryptUtils.decrypt(new byte[]{}, 166));
    return statements;
  }

  /**
   * Executes the given statements in one transaction.
   *
   * @param db database to execute the statements in a transaction
   * @param sql sql statements
   * @return the number of executed statements
   */
  public static int executeSqlStatementsInTx(SQLiteDatabase db, String[] sql) {
    int statements;
    db.beginTransaction();
    try {
      statements = executeSqlStatements(db, sql);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return statements;
  }

  /**
   * Writes all data from the given {@link InputStream} to the given {@link OutputStream}.
   *
   * @param in inputstream to read from
   * @param out outputstream to write to
   * @return the number of bytes copied
   */
  public static int copyAllBytes(InputStream in, OutputStream out) throws IOException {
    int bytesCopied = 0;
    byte[] buffer = new byte[4096];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
      bytesCopied += read;
    }
    return bytesCopied;
  }

  /**
   * Executes a fixed SQL statement on the given database.
   */
  public static void a(SQLiteDatabase db) {
    db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 37));
  }

  /**
   * Writes the content of the given table to the log.
   */
  public static void logTableDump(SQLiteDatabase db, String tableName) {
    Cursor c = db.query(tableName, null, null, null, null, null, null);
    try {
      String dump = DatabaseUtils.dumpCursorToString(c);
      DaoLog.b(dump);
    } finally {
      c.close();
    }
  }

  /**
   * Reads all bytes from an asset into a byte array.
   *
   * @param context android context
   * @param asset path to the asset
   * @return the content of the asset as a byte array
   */
  public static byte[] readAsset(Context context, String asset) throws IOException {
    InputStream inputStream = context.getResources().getAssets().open(asset);
    try {
      return readAllBytes(inputStream);
    } finally {
      inputStream.close();
    }
  }

  /**
   * Reads all bytes from an {@link InputStream} into a byte array.
   *
   * @param inputStream inputstream with data
   * @return the content of the inputstream as a byte array
   */
  public static byte[] readAllBytes(InputStream inputStream) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    copyAllBytes(inputStream, baos);
    return baos.toByteArray();
  }

  /**
   * Executes every statement that is not blank after trimming.
   *
   * @return  number of executed statements
   */
  public static int executeSqlStatements(SQLiteDatabase db, String[] statements) {
    int statemetens = 0;
    for (String stmt : statements) {
      stmt = stmt.trim();
      if (stmt.length() > 0) {
        db.execSQL(stmt);
        statemetens++;
      }
    }
    return statemetens;
  }

}
