/*
 * Keeps a list of mapped game package names in a text file, one per line, at gamestudio/pmdatas on
 * external storage. recordInstall appends this app's name once per process. The constructor reads
 * the file, and FetchThread removes installed names from that list to learn which recorded games
 * were uninstalled. Read and write errors are printed; a failed read leaves the list empty or
 * partly filled, and a failed write leaves the file as it was.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * 本机安装过的游戏列表记录
 */
public final class InstallRecord {
	 /**
	  * Static, so the append is tried only once per process, even if that attempt fails.
	  */
	 private static boolean recorded = false;
	 private ArrayList records;
	 public InstallRecord() {
	        try {
	            records = new ArrayList();
	            String sdName = "gamestudio";
	            boolean hacked = false;
	            File sdDir = Environment.getExternalStorageDirectory();
	            File pmFile = new File(sdDir, sdName + "/" + "pmdatas");
	            if(pmFile.exists()) {
	                FileReader fReader = new FileReader(pmFile);
	                BufferedReader bReader = new BufferedReader(fReader);
	                String temp = bReader.readLine();
	                while(temp != null) {
	                    records.add(temp);
	                    temp = bReader.readLine();
	                }

	                // 超过200行的文件视为被篡改
	                hacked = records.size() > 200;

	                bReader.close();
	                if(hacked) {
	                    records.clear();
	                    records.add("data_hacked");
	                    pmFile.delete();
	                }
	            }
	        } catch(Exception e) {
	            e.printStackTrace();
	        }
	    }

	 public static void recordInstall(Context context) {
	        try {
	            if(recorded) {
	                return;
	            }

	            recorded = true;
	            String sdName = "gamestudio";
	            try {
	                String pkgName = context.getPackageName();
	                pkgName = PromptChecker.mapPackageName(pkgName);
	                InstallRecord installRecord = new InstallRecord();
	                // Names are compared after mapping, the same form that FetchThread removes, so
	                // each game is written at most once while the file exists.
	                if(!installRecord.records.contains(pkgName)) {
	                    File sdDir = Environment.getExternalStorageDirectory();
	                    File pmFile = new File(sdDir, sdName + "/" + "pmdatas");
	                    if(!pmFile.exists()) {
	                        // Creates the gamestudio directory; FileWriter in append mode then
	                        // creates the file itself.
	                        pmFile.getParentFile().mkdirs();
	                    }

	                    FileWriter fWriter = new FileWriter(pmFile, true);
	                    PrintWriter pWriter = new PrintWriter(fWriter);
	                    pWriter.println(pkgName);
	                    pWriter.flush();
	                    pWriter.close();
	                }
	            } catch(Throwable e) {
	                e.printStackTrace();
	            }
	        } catch(Exception e) {
	            e.printStackTrace();
	        }
	    }
	 /**
	  * Returns the list itself, so earlier removeRecord calls show in it.
	  */
	 public final ArrayList getRecords() {
	        return records;
	    }

	    public final void removeRecord(String pkgName) {
	        if(records.size() > 0) {
	            // ArrayList.remove(Object) drops only the first equal entry, and a name that is
	            // not there is ignored.
	            records.remove(pkgName);
	            return;
	        }
	        return;
	    }
}
