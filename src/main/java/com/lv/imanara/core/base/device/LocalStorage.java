/*
 * Moves data between the app's bundled assets, its private internal files directory, and in-memory
 * strings or byte arrays. copyFromAssets copies every file under assets/setting into the files
 * directory. exists, readFile and read then look up or read files there by a name relative to that
 * directory. write and writeBinaryFile replace a file's contents, and deCompress extracts an
 * archive into the same directory through CoreUtil. All methods are static and share no state
 * apart from that directory.
 */
package com.lv.imanara.core.base.device;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

@SuppressWarnings("deprecation")
public class LocalStorage {

    /**
     * ローカルストレージにあるHTMLファイルのURI
     */
    public static String getLocalStorageURIPathToHTML() {
        // Returns a constant prefix ending in a slash, so a relative path under html/ can be
        // appended directly.
        return "https://appassets.androidplatform.net/html/";
    }

    public static void copyFromAssets(final Context context) throws IOException {
        LogUtil.e("Assetsからローカルストレージへコピー開始");
        String[] fileList = context.getApplicationContext().getResources().getAssets().list("setting");
        // A null or empty listing returns early with nothing copied and no exception.
        if (fileList == null || fileList.length == 0) {
            LogUtil.e("ファイルがありません");
            return;
        }
        // assets/setting 配下のファイルを内部ストレージへコピー
        AssetManager manager = context.getApplicationContext().getResources().getAssets();
        InputStream in = null;
        OutputStream out = null;
        // Declared outside the loop so the catch block can log which asset was being copied when
        // the failure happened.
        String fileName = null;
        for (String aFileList : fileList) {
            try {
                fileName = aFileList;
                in = manager.open("setting/" + aFileList);
                // MODE_PRIVATE truncates an existing file of the same name, so each run overwrites
                // earlier copies rather than appending to them.
                out = context.getApplicationContext().openFileOutput(aFileList, Context.MODE_PRIVATE);
                byte[] buf = new byte[4096];
                int len;
                // read returns -1 at end of stream, and the last chunk may be shorter than 4096
                // bytes, so only len bytes are written each time.
                while (-1 != (len = in.read(buf))) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                LogUtil.e("コピー失敗したファイル名：" + fileName);
                // The first failing file stops the loop and propagates, and files copied before it
                // stay in place.
                throw e;
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * 同じ名前のフォルダ・ファイルが存在するかを返す
     *
     * @param fileName 存在を確認するディレクトリ
     */
    public static boolean exists(Context context, final String fileName) {

        // The name may include subdirectories, such as html/index.html, and File.exists is also
        // true for a directory.
        String filePathName = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
        LogUtil.e("チェックするファイル名：" + filePathName);
        File file = new File(filePathName);
        return file.exists();
    }

    public static String readFile(Context context, String sFilepath) {
        StringBuilder sb = new StringBuilder();;
        BufferedReader reader = null;
        try
        {
            sFilepath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + sFilepath;
            LogUtil.d("読み込むファイル名:" + sFilepath);
            // ファイル読み込み
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(sFilepath) , "UTF-8"));
            String inputString;
            while((inputString = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing newline, so a file without a
                // final newline gains one; an empty file yields an empty string.
                sb.append(inputString).append("\n");
            }
        }
        catch(Exception e){
            // Any failure, including a missing file, is only logged, and the text read so far is
            // returned. Callers therefore cannot tell a missing file from an empty one.
            LogUtil.e("" + e.getMessage());
        }
        finally
        {
            if( reader != null ){
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    LogUtil.e("" + e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    /**
     * ファイルを読み込んで文字列型にする処理
     *
     * @param filename ファイル名
     * @return 読み込み結果
     */
    public static String read(final Context context, final String filename) throws IOException {
        try {
            // openFileInput resolves the name inside the files directory. A missing file shows a
            // toast and returns null instead of throwing, unlike readFile, which returns an empty
            // string.
            final FileInputStream file = context.getApplicationContext().openFileInput(filename);
            // No charset is given, so the platform default is used, whereas readFile decodes
            // explicitly as UTF-8.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            try {
                final StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                    stringBuilder.append(line).append('\n');
                reader.close();
                return stringBuilder.toString();
            } catch (IOException e) {
                Toast.makeText(context, "書き込みでエラーが発生しました", Toast.LENGTH_SHORT).show();
                throw e;
            } finally {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "ファイルが見つかりません", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public static void writeBinaryFile(Context context, byte[] bytes,
        String fileName) throws Exception {
        OutputStream outputStream = null;
        try {
            outputStream = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            // The whole array is written in one call, replacing any earlier contents. Write errors
            // propagate, and close errors are logged only when they carry a message.
            outputStream.write(bytes,0,bytes.length);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("LocalStorage: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 文字列をファイルに書き込む処理
     *
     * @param filename ファイル名
     * @param writeStr 書き込む文字列
     */
    public static void write(final Context context, final String filename, final String writeStr) throws Exception {
        BufferedWriter writer = null;
        try {
            FileOutputStream file = context.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(file));
            writer.write(writeStr);
            // Closing flushes the BufferedWriter; without it, buffered text might never reach the
            // file.
            writer.close();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deCompress(final Context context, final String filename) throws IOException {
        LogUtil.e("端末内のアーカイブを解凍する");
        // The extraction target is the files directory root, so extracted entries land beside the
        // files that copyFromAssets writes.
        CoreUtil.unzipFile(context.getApplicationContext(), filename, new File(context.getApplicationContext().getFilesDir() + "/"));
    }
}
