/*
 * Abstract Fragment base whose only addition is a shared log tag constant.
 */
package com.telrivo.kjvstudybible.fr.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

	public static final String TAG = "BaseFragment";
}
