/*
 * Abstract activity that extends BaseActivity and declares no members of its own.
 */
package com.ralrinor.faceshadow.dynamic;

import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

public abstract class BaseDynamicDetailActivity extends BaseActivity {
}
