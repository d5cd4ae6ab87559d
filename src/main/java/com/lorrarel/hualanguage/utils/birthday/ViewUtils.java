/*
 * Null-tolerant view helpers: both lookups return null when the View or Activity is null, and
 * getEditTextVal returns an EditText's current text, or defStr when there is none.
 */
package com.lorrarel.hualanguage.utils.birthday;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public class ViewUtils {
	public static <V> V  findTargetViewById(View view, int id){
        // The cast is unchecked, so a type mismatch throws ClassCastException at the caller's
        // assignment.
        return view != null ? (V)view.findViewById(id) : null;
    }
	
	public static <V> V  findTargetViewById(Activity activity, int id){
        return activity != null ? (V)activity.findViewById(id) : null;
    }
	
	public static String getEditTextVal(EditText editText,String defStr){
		if(editText != null){
			Editable editable = editText.getText();
			if(editable != null){
				// Empty text yields "", not defStr; defStr is returned only for a null EditText or
				// null Editable.
				defStr = String.valueOf(editable);
			}
		}
		return defStr;
	}
}
