package com.belnevo.appnotice.base.fragment;

import android.support.v4.app.Fragment;

/** The base of the tab fragments. */
public class BaseFragment extends Fragment {
}
