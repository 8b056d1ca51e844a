/*
 * Fetches text files over HTTP through the application's shared connection, keeps copies in a
 * FileCache and serves a cached copy when one exists. getFile and getFileUpdate leave their result
 * in the shared data and error_code fields, which callers read afterwards through get_data and
 * get_error_code. CacheFile runs getFile on a five-thread pool to fill the cache in the
 * background. updateCache separately downloads a zip archive and unpacks it into a storage
 * directory, and stop shuts the pool down. A null context leaves every helper null, so later calls
 * throw NullPointerException.
 */
package com.quatenia.Louise_Transports.libs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.quatenia.Louise_Transports.QuateNiaApplication;
import com.quatenia.Louise_Transports.Http.MyHttpConnectionManager;
import com.quatenia.Louise_Transports.Utils.Utils;
import com.quatenia.Louise_Transports.params.StaticParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileLoader {
    private FileCache fileCache;
    private MyHttpConnectionManager.MyHttpConnection httpClient;
    private ExecutorService executorService;
    private File cachedir;
    /**
     * Outcome of the last getFile or getFileUpdate, as a StaticParams code; background tasks write
     * it too.
     */
    private int error_code;
    /**
     * Text of the last successful load; every getFile and getFileUpdate first resets it to "".
     */
    private String data;
    private Context context;

    public FileLoader(Context context){
        this.context = context;
        if (context != null) {
            QuateNiaApplication myapp = (QuateNiaApplication) context.getApplicationContext();
            fileCache = new FileCache(context);
            httpClient = myapp.getMyhttpconnection();
            executorService =
                    Executors.newFixedThreadPool(5);
            cachedir = fileCache.getCacheDir();
            error_code = StaticParams.NO_ERROR;
        }
    }

    /**
     * Queued CacheFile tasks that have not started are dropped and running ones are interrupted.
     * With context cleared, any later call that checks connectivity throws NullPointerException.
     */
    public void stop(){
        this.context = null;
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    /**
     * Read-and-reset: a second call right after returns NO_ERROR, so read it once per load.
     */
    public int get_error_code(){
        int error = error_code;
        error_code = StaticParams.NO_ERROR;
        return error;
    }

	/**
	 * Never returns null; before any load it returns "".
	 */
	public String get_data(){
        if (data == null)
            data = "";
        return data;
    }

    /**
     * Does nothing when offline. The archive goes to external storage when it is mounted,
     * otherwise to the app's internal cache directory. It is saved there as cache.zip and then
     * unpacked into the same directory, overwriting files with matching names. Streams close in
     * finally blocks even when copying fails, and IOException reaches the caller.
     */
    public void updateCache() throws IOException {
        if(isonline()){
            File cacheDir;
            if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
                cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),StaticParams.FILES_CACHE_DIR);
            else
                cacheDir =  context.getCacheDir();
            byte[] buffer = new byte[8192];
            int bytesRead;
            String URL = "http://www.cache-host.example/cache/cache.zip";
            httpClient.setUrl(URL);
            httpClient.initParameters();
            InputStream is = httpClient.HttpGetStream();
            try {
                    OutputStream output = new FileOutputStream(cacheDir + "/cache.zip");
                try {
                    while ((bytesRead = is.read(buffer)) != -1){
                        output.write(buffer, 0, bytesRead);
                    }

                }finally {
                    output.close();
                }
            } finally {
                is.close();
            }
            unpack(new File(cacheDir, "cache.zip"), cacheDir);
        }
    }

    // Unpacks the downloaded site into the cache folder.
    private void unpack(File zip, File dir) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names resolve relative to dir, so nested paths in the archive become
                // nested folders.
                File f = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // Parent folders are created for file entries as well, since an archive may list a
                // file without its directory entry.
                f.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(f);
                // CopyStream stops at the end of the current entry. Only os is closed, so zis can
                // move on to the next entry.
                Utils.CopyStream(zis, os);
                os.close();
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Returns at once; the download runs on the pool. Its lasting effect is the cached file, and
     * its data and error_code overwrite whatever a foreground call left there.
     */
    public void CacheFile(String url){
        queueFile(url);
    }

    private void queueFile(String url){
        FileToLoad filetoload = new FileToLoad(url);
        executorService.submit(new ThreadFileLoader(filetoload));
    }
	
	/**
	 * Synchronized, so pool tasks and callers never interleave inside it, but data and error_code
	 * can still change between its return and a getter call. An existing file from fileCache wins;
	 * if reading it fails, the code falls through to downloading. Offline gives ERROR_INTERNET; a
	 * non-200 status, an exception or a missing file gives ERROR_FILE and false.
	 */
	public synchronized Boolean getFile(String url){
        data = "";
        StringBuilder allfile = new StringBuilder();
        File f = fileCache.getFile(url, StaticParams.CACHE_TTL);
        // si le fichier existe dans notre cache
        if (f.exists()) {
            try {
                InputStream instream = new FileInputStream(f);
                BufferedReader buffreader = null;
                InputStreamReader inputreader = new InputStreamReader(instream);
                buffreader = new BufferedReader(inputreader);
                String line = null;
                // Each line gets "\n" appended, so the text always ends with a newline and CRLF
                // endings become "\n"; for example "a\r\nb" reads back as "a\nb\n".
                while ((line = buffreader.readLine()) != null)
                    allfile.append(line + "\n");
                instream.close();
                data = allfile.toString();
                error_code = StaticParams.NO_ERROR;
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isonline() == false){
            error_code = StaticParams.ERROR_INTERNET;
            return false;
        }
        try {
            httpClient.setUrl(url);
            httpClient.initParameters();
            InputStream is = httpClient.execute("", false);
            // The body is written to the cache file first and then read back from disk, so data
            // matches what a later cache hit would return.
            if (httpClient.get_status_code() == 200){
                // Write file
                OutputStream os = new FileOutputStream(f);
                Utils.CopyStream(is, os);
                os.close();
                is.close();
                if (f.exists()) {
                    try {
                        InputStream instream = new FileInputStream(f);
                        BufferedReader buffreader = null;
                        InputStreamReader inputreader = new InputStreamReader(instream);
                        buffreader = new BufferedReader(inputreader);
                        String line = null;
                        while ((line = buffreader.readLine()) != null)
                            allfile.append(line + "\n");
                        instream.close();
                        data = allfile.toString();
                        error_code = StaticParams.NO_ERROR;
                        return true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error_code = StaticParams.ERROR_FILE;
                        return false;
                    }
                }else{
                    error_code = StaticParams.ERROR_FILE;
                    return false;
                }
            }else{
                error_code = StaticParams.ERROR_FILE;
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Removes a partly written file so that a later call does not take it for a cache hit.
            f.delete();
            error_code = StaticParams.ERROR_FILE;
            return false;
        }
    }

    private boolean isonline() {
        ConnectivityManager cm =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connection still being set up counts as online; no active network means offline.
        if( cm.getActiveNetworkInfo() != null &&
            cm.getActiveNetworkInfo().isConnectedOrConnecting() ) {
            return true;
        }
        return false;
    }

    /**
     * Returns the raw response stream without checking connectivity or status and without touching
     * error_code; the caller must close it.
     */
    public InputStream getStream(String url){
        httpClient.setUrl(url);
        httpClient.initParameters();
        InputStream is = httpClient.execute("", false);
        return is;
    }
	
	/**
	 * Lines are joined with no separator because readLine drops line breaks, so "a\nb" gives "ab".
	 * A missing or unreadable file yields whatever was read before the error, often "".
	 */
	public String readFileAsString(String fileName) {
        String line = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader in = new BufferedReader(new FileReader(new File(fileName)));
            while ((line = in.readLine()) != null) {
              stringBuilder.append(line);
            }
            in.close();
          } catch (FileNotFoundException e) {

          } catch (IOException e) {

          }
        return stringBuilder.toString();
    }

    /**
     * Follows the same download path as getFile but always skips the cache read, so it refreshes
     * the cached copy; a non-200 status falls through to the final ERROR_FILE.
     */
    public synchronized boolean getFileUpdate(String url){
        data = "";
        StringBuilder allfile = new StringBuilder();
        File f = fileCache.getFile(url, StaticParams.CACHE_TTL);
        if (isonline() == false){
            error_code = StaticParams.ERROR_INTERNET;
            return false;
        }
        try {
            httpClient.setUrl(url);
            httpClient.initParameters();
            InputStream is = httpClient.execute("", false);
            if (httpClient.get_status_code() == 200){
                // Write file
                OutputStream os = new FileOutputStream(f);
                Utils.CopyStream(is, os);
                os.close();
                is.close();
                if (f.exists()) {
                    try {
                        InputStream instream = new FileInputStream(f);
                        BufferedReader buffreader = null;
                        InputStreamReader inputreader = new InputStreamReader(instream);
                        buffreader = new BufferedReader(inputreader);
                        String line = null;
                        while ((line = buffreader.readLine()) != null)
                            allfile.append(line + "\n");
                        instream.close();
                        data = allfile.toString();
                        error_code = StaticParams.NO_ERROR;
                        return true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error_code = StaticParams.ERROR_FILE;
                        return false;
                    }
                }else{
                    error_code = StaticParams.ERROR_FILE;
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            f.delete();
        }
        error_code = StaticParams.ERROR_FILE;
        return false;
    }

    private class FileToLoad {
        public final String url;

        public FileToLoad(String u){
          url = u;
        }
    }

    class ThreadFileLoader implements Runnable {
        final FileToLoad filetoload;

        ThreadFileLoader(FileToLoad filetoload){
            this.filetoload = filetoload;
        }

        @Override
        public void run() {
            // Runs on a pool thread and discards the boolean result.
            getFile(filetoload.url);
        }
    }
}
