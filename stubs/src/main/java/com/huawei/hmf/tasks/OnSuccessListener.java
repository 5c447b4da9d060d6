// Stand-in for Huawei Mobile Services (a host SDK that cannot run here): called with a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
