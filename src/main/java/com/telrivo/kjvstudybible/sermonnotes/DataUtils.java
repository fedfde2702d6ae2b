package com.telrivo.kjvstudybible.sermonnotes;

import android.os.Build;
import android.os.Environment;

import com.telrivo.kjvstudybible.util.SaveMediaUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.afw.App;

/**
 * Reads and writes notes stored as a JSON object of the form {"notes": [...]}, in either the local
 * file or the backup file.
 */
public class DataUtils {

    /**
     * File names, note keys and request code used by notes
     */
    public static final String BACKUP_FOLDER_PATH = "/Swiftnotes";
    public static final String BACKUP_FILE_NAME = "swiftnotes_backup.json";

    public static final String NOTES_FILE_NAME = "notes.json";
    public static final String NOTES_ARRAY_NAME = "notes";
    public static final String NOTE_REQUEST_CODE = "requestCode";
    public static final String NOTE_COLOUR = "colour";
    public static final String NOTE_TITLE = "title";
    public static final String NOTE_BODY = "body";
    public static final String NOTE_HIDE_BODY = "hideBody";
    public static final String NOTE_FONT_SIZE = "fontSize";
    public static final String NOTE_FAVOURED = "favoured";
    public static final String NOTE_AUDIO_COUNT = "audio_count";
    public static final String NOTE_AUDIO_path = "audio_path_";

    public static final int NEW_NOTE_REQUEST = 60000;


    /**
     * Save a JSONArray of notes to a specified JSONObject file
     * @param file to be saved
     * @param notes to be saved
     * @return whether or not the file successfully saved
     */
    public static boolean saveData(File file, JSONArray notes) {
        Boolean saved = false;

        JSONObject jsonObject = new JSONObject();
        // Notes are sorted before every save, so stored order is favoured notes first, then by
        // title.
        notes = sortNotes(notes);

        if (notes != null) {

            try {
                jsonObject.put(NOTES_ARRAY_NAME, notes);
            } catch (JSONException e) {
                e.printStackTrace();
                return saved;
            }
            // Above Android 10 the write goes through SaveMediaUtil. The File only selects the
            // name and folder: the backup path maps to BACKUP_FILE_NAME in BACKUP_FOLDER_PATH, and
            // anything else maps to notes.json in "/Notes". The == compares references, so only
            // the same instance that getBackupPath() returns counts as the backup.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
               return SaveMediaUtil.saveNotesBackup(App.context,file==MainActivity.getBackupPath() ? DataUtils.BACKUP_FILE_NAME : DataUtils.NOTES_FILE_NAME,jsonObject.toString(),file==MainActivity.getBackupPath() ? DataUtils.BACKUP_FOLDER_PATH : "/Notes");
            } else {

                // If backup notes, check if possible to write to external storage and check if notes file exists
                if (file == MainActivity.getBackupPath()) {

                    // A backup needs fully mounted external storage. A read-only mount returns
                    // false before any file is touched.
                    if (!isExternalStorageWritable() || !isExternalStorageReadable()) {
                        return false;
                    }

                    if (!file.exists()) {
                        try {
                            if (!file.createNewFile()) {
                                return false;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                } else if (file == MainActivity.getLocalPath()) {
                    if (!file.exists()) {
                        try {
                            if (!file.createNewFile()) {
                                return false;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }

                // Write JSONArray of notes to file
                BufferedWriter bufferedWriter = null;
                try {
                    // FileWriter replaces any existing contents of the file.
                    bufferedWriter = new BufferedWriter(new FileWriter(file));
                    bufferedWriter.write(jsonObject.toString());
                    bufferedWriter.flush();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                } finally {
                    // The file is closed even after a failed write or flush; a failure while
                    // closing also means the notes did not reach the file.
                    try {
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        saved = false;
                    }
                }

            }
        }
        return saved;
    }


    /**
     * Retrieve JSONArray of notes from a .json file
     * @param file from which to retrieve
     * @return notes or null (on error)
     */
    public static JSONArray retrieveData(File file) {
        JSONObject jsonObject = null;
        JSONArray notesArray = null;

        // Above Android 10 the file is read through SaveMediaUtil by name only. A null response,
        // bad JSON or a missing "notes" key all give null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {


           String response= SaveMediaUtil.restoreBackupNotes(App.context, file==MainActivity.getBackupPath() ? DataUtils.BACKUP_FILE_NAME : DataUtils.NOTES_FILE_NAME);
              if (response != null) {
                  try {
                      jsonObject = new JSONObject(response);
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }
              if (jsonObject != null) {
                  try {
                      notesArray = jsonObject.getJSONArray(NOTES_ARRAY_NAME);
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }


        } else {


            // If backup notes and external storage is readable, check whether file exists
            if (file == MainActivity.getBackupPath()) {
                // A missing backup file returns null. If storage is not readable, the read below
                // fails, the error is caught, and the method still returns null.
                if (isExternalStorageReadable() && !file.exists()) {
                    return null;
                }
            }

            // If local notes, check if file exists (if not, create file ready to save data to)
            else if (file == MainActivity.getLocalPath()) {
                // A missing local file is first saved as an empty notes array, and that same empty
                // array is returned.
                if (!file.exists()) {
                    JSONArray jsonArray = new JSONArray();
                    Boolean saved = saveData(file, jsonArray);
                    if (saved) {
                        return jsonArray;
                    } else {
                        return null;
                    }
                }
            }

            // Read from .json file
            BufferedReader bufferedReader = null;

            try {
                bufferedReader = new BufferedReader(new FileReader(file));

                StringBuilder stringBuilder = new StringBuilder();
                String line;

                // Lines are joined without separators. This is harmless for JSON, since raw
                // newlines can only appear as whitespace between tokens.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                jsonObject = new JSONObject(stringBuilder.toString());
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            if (jsonObject != null) {
                try {
                    notesArray = jsonObject.getJSONArray(NOTES_ARRAY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        return notesArray;
    }


    /**
     * Retrieve JSONArray of notes from a string
     * @param response from which to retrieve
     * @return notes or null (on error)
     */
    public static JSONArray retrieveNotes(String response) {
        JSONObject jsonObject = null;
        JSONArray notesArray = null;

        // Create JSONArray of notes from string and log errors
        if (response != null) {
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject != null) {
            try {
                notesArray = jsonObject.getJSONArray(NOTES_ARRAY_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return notesArray;
    }

    /**
     * Delete notes from an array and return a new array with said notes removed
     * @param notesArray the array to remove notes from
     * @param removeIndex the indexes of the notes to remove
     * @return a new notes array without the removed notes
     */
    public static JSONArray deleteNotes(JSONArray notesArray, ArrayList<Integer> removeIndex) {

        // A new array is built and the input is left unchanged. Indexes that are out of range or
        // duplicated have no effect. For example, removing [1, 3] from four notes keeps the notes
        // at 0 and 2.
        JSONArray newArray = new JSONArray();

        for (int i = 0; i < notesArray.length(); i++) {
            // contains() matches boxed Integers, so removeIndex must hold Integer values equal to
            // the positions.
            if (!removeIndex.contains(i)) {
                try {
                    newArray.put(notesArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return newArray;
    }


    /**
     * Check if external storage is available for read and write
     * @return is external storage is available for writing
     */
    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable. MEDIA_MOUNTED_READ_ONLY is accepted only for
        // reading.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }


    /**
     * Check if external storage is available for reading
     * @return is external storage is available for at least reading
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }


    /**
     * Orders notes with favoured ones first, then by title using String.compareTo. That comparison
     * is case-sensitive, so "Zeta" sorts before "alpha". A missing title compares as "". Every
     * entry must be a JSON object, because optJSONObject yields null for anything else.
     */
    public static JSONArray sortNotes(JSONArray notes) {
        List<JSONObject> jsonValues = new ArrayList<>();

        for (int i = 0; i < notes.length(); i++) {
            jsonValues.add(notes.optJSONObject(i));
        }

        // Collections.sort is stable, so notes with equal favour and title keep their stored
        // order.
        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            @Override
            public int compare(JSONObject obj1, JSONObject obj2) {
                if (obj1.optBoolean(NOTE_FAVOURED) && !obj2.optBoolean(NOTE_FAVOURED)) {
                    return -1;
                } else if (!obj1.optBoolean(NOTE_FAVOURED) && obj2.optBoolean(NOTE_FAVOURED)) {
                    return 1;
                } else {
                    return obj1.optString(NOTE_TITLE).compareTo(obj2.optString(NOTE_TITLE));
                }

            }
        });
        // The result is a new array, and the passed array is not reordered.
        return new JSONArray(jsonValues);
    }

}
