/*
 * Serves ApplicationInfo lookups through Android's PropertyInvalidatedCache and fills each cache
 * miss in recompute. Each query object is read through a reflection mirror to get its package
 * name, flags and user id. Packages that ServerHost.proxy reports as virtual are answered by
 * ServerHost.virtualPms, and all others by the wrapped package manager mPms. It uses the same
 * property name as PackageInfoCache but holds at most 16 entries.
 */
package com.zenvolix.lib

import android.app.PropertyInvalidatedCache
import android.os.IInterface

import com.zenvolix.lib.utils.compat.BuildCompat
import com.zenvolix.mirror.android.content.pm.IPackageManagerContext
import com.zenvolix.mirror.android.content.pm.IPackageManagerTContext
import com.zenvolix.mirror.android.content.pm.PackageManagerApplicationInfoQueryContext
import com.zenvolix.mirror.android.content.pm.PackageManagerApplicationInfoQueryTContext

import top.niunaijun.blackreflection.BlackReflection

import unnamed.ServerHost

class AppInfoCache(private val mPms: IInterface?) :
    PropertyInvalidatedCache<Any, Any>(16, "cache_key.package_info") {

    override fun recompute(query: Any): Any? {
        // Two mirror types are needed because the query layout differs when BuildCompat.isT()
        // holds. On that branch the flags go to the real service as a Long.
        return if (BuildCompat.isT()) {
            val info = BlackReflection.create(
                PackageManagerApplicationInfoQueryTContext::class.java,
                query,
                false
            )
            if (ServerHost.proxy.isVirtualPackage(info.packageName())) {
                // The virtual service takes int flags, so the value is narrowed through Long to
                // Int, which keeps its low 32 bits.
                ServerHost.virtualPms.getApplicationInfo(
                    info.packageName(),
                    info.flags().toLong().toInt(), info.userId().toInt()
                )
            } else {
                // mPms is bound into a new mirror on every cache miss rather than once.
                BlackReflection.create(IPackageManagerTContext::class.java, mPms, false)
                    .getApplicationInfo(
                        info.packageName(),
                        info.flags().toLong(), info.userId().toInt()
                    )
            }

        } else {
            val info = BlackReflection.create(
                PackageManagerApplicationInfoQueryContext::class.java,
                query,
                false
            )
            if (ServerHost.proxy.isVirtualPackage(info.packageName())) {
                ServerHost.virtualPms.getApplicationInfo(
                    info.packageName(),
                    info.flags(), info.userId().toInt()
                )
            } else {
                BlackReflection.create(IPackageManagerContext::class.java, mPms, false)
                    .getApplicationInfo(
                        info.packageName(),
                        info.flags().toInt(), info.userId().toInt()
                    )
            }
        }
    }
}
