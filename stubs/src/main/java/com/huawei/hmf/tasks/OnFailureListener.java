// Stand-in for Huawei Mobile Services (a host SDK that cannot run here): called with a task's failure.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
