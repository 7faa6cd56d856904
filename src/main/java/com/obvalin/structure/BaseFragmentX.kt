package com.obvalin.structure

import android.app.Fragment

/** The base of the app's fragments. */
abstract class BaseFragmentX : Fragment()
