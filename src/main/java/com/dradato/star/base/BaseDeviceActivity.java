/*
 * Reads a group id lazily from the launching Intent's "groupId" extra and caches it; a value of
 * zero or less means not yet read.
 */
package com.dradato.star.base;

import android.content.Intent;

public  abstract class  BaseDeviceActivity extends BaseActivity {
    public long groupId;

    public  long getGroupId() {
        if (groupId <=0) {
            Intent intent = getIntent();
            groupId = intent.getLongExtra("groupId", 0);
        }
        return groupId;
    }

}
