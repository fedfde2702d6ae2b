package com.telrivo.kjvstudybible;

import android.os.Build;

import com.facebook.FacebookSdk;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.model.DictionaryBean;
import com.telrivo.kjvstudybible.model.KJVDictionaryBean;
import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;
import com.telrivo.reminder.ac.ArchiveNotificatin;

import java.util.ArrayList;

/**
 * The application. Keeps the filtered lists of the search screens; each getter returns the very
 * list it holds, because the adapters and the search filters change it in place.
 */
public class App extends yuku.afw.App {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static App instance;

    /**
     * Each list stays null until its search screen calls the setter. Callers get the same object
     * back, so a change made through a getter shows up everywhere.
     */
    private ArrayList<DictionaryBean> filteredList;
    private ArrayList<KJVDictionaryBean> filteredKJVList;
    private ArrayList<TorryTopicalTextBean> filteredTorryList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the share dialogs need the Facebook SDK set up (its own init provider is not in the manifest)
        FacebookSdk.sdkInitialize(getApplicationContext());
        // the permissions asked for at start depend on the platform's storage model
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utility.READ_WRITE_PERMISSION = Utility.READ_WRITE_PERMISSION_13;
        } else {
            Utility.READ_WRITE_PERMISSION = Utility.READ_WRITE_PERMISSION_BELOW_13;
        }
        // the archive reminder is on from the first start; its screen opens only from the reminder
        if (new Utility().getArchiveNotification(this)) {
            // This runs on every process start. While the reminder is on, the alarm is set again
            // from the stored hour and minute each time the app starts.
            new Utility().setAlarm(this, new Utility().getArchiveNotificationHourValue(this), new Utility().getArchiveNotificationMinuteValue(this), 33, ArchiveNotificatin.class);
        }
    }

    public static App getInstance() {
        return instance;
    }

    public ArrayList<DictionaryBean> getFilteredList() {
        return filteredList;
    }

    public void setFilteredList(ArrayList<DictionaryBean> filteredList) {
        this.filteredList = filteredList;
    }

    public ArrayList<KJVDictionaryBean> getFilteredKJVList() {
        return filteredKJVList;
    }

    public void setFilteredKJVList(ArrayList<KJVDictionaryBean> filteredKJVList) {
        this.filteredKJVList = filteredKJVList;
    }

    public ArrayList<TorryTopicalTextBean> getFilteredTorryList() {
        return filteredTorryList;
    }

    public void setFilteredTorryList(ArrayList<TorryTopicalTextBean> filteredTorryList) {
        this.filteredTorryList = filteredTorryList;
    }
}
