/*
 * Serves PackageInfo lookups through PropertyInvalidatedCache, with up to 32 entries under the
 * same property name as AppInfoCache. On a miss, recompute reads the package name, flags and user
 * id from the query through a mirror. It then sends the lookup either to ServerHost.virtualPms,
 * for packages the proxy marks as virtual, or to the real package manager held in mPms.
 */
package com.zenvolix.lib

import android.app.PropertyInvalidatedCache
import android.os.IInterface

import com.zenvolix.lib.utils.compat.BuildCompat
import com.zenvolix.mirror.android.content.pm.IPackageManagerContext
import com.zenvolix.mirror.android.content.pm.IPackageManagerTContext
import com.zenvolix.mirror.android.content.pm.PackageManagerPackageInfoQueryContext
import com.zenvolix.mirror.android.content.pm.PackageManagerPackageInfoQueryTContext

import top.niunaijun.blackreflection.BlackReflection

import unnamed.ServerHost

class PackageInfoCache(private val mPms: IInterface) :
    PropertyInvalidatedCache<Any, Any>(32, "cache_key.package_info") {

    override fun recompute(query: Any): Any? {
        // The branch picks the mirror that matches the query's layout. Only the real-service call
        // on this branch takes the flags as a Long.
        if (BuildCompat.isT()) {
            val info = BlackReflection.create(
                PackageManagerPackageInfoQueryTContext::class.java,
                query,
                false
            )
            return if (ServerHost.proxy.isVirtualPackage(info.packageName())) {
                // The flags are converted through Long to Int for the virtual service, so only
                // their low 32 bits reach it.
                ServerHost.virtualPms.getPackageInfo(
                    info.packageName(),
                    info.flags().toLong().toInt(), info.userId().toInt()
                )
            } else {
                BlackReflection.create(IPackageManagerTContext::class.java, mPms, false)
                    .getPackageInfo(
                        info.packageName(),
                        info.flags().toLong(), info.userId().toInt()
                    )
            }
        } else {
            val info = BlackReflection.create(
                PackageManagerPackageInfoQueryContext::class.java,
                query,
                false
            )
            return if (ServerHost.proxy.isVirtualPackage(info.packageName())) {
                ServerHost.virtualPms.getPackageInfo(
                    info.packageName(), info.flags(),
                    info.userId().toInt()
                )
            } else {
                // On this branch both targets take int flags, and the real call converts them with
                // toInt.
                BlackReflection.create(IPackageManagerContext::class.java, mPms, false)
                    .getPackageInfo(
                        info.packageName(),
                        info.flags().toInt(), info.userId().toInt()
                    )
            }
        }
    }
}
