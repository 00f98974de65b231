package com.android.tolin.model;

import com.android.tolin.sqlite.domain.User;

/**
 * 家长
 *
 */
public class ParentMo extends User implements IData {

}
