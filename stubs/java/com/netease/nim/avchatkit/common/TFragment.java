// Stand-in for the NetEase AV chat kit: the base fragment the app's fragments extend.
package com.netease.nim.avchatkit.common;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
}
