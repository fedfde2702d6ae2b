package com.telrivo.kjvstudybible.homemenu.activity;

/**
 * The offline daily prayer screen under the name its callers start (the Devotional menu and the
 * prayer reminder): it is DailyePrayerActivity.
 */
public class PrayerActivity extends DailyePrayerActivity {
}
