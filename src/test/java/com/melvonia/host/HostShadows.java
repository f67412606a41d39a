/*
 * Robolectric applies these shadows in place of its own. The empty TabHost and TabSpec shadows
 * override nothing, so the framework's own methods run. The activity shadows take the parent from
 * the activity's real mParent field and send finish to that parent. ActivityGroup and TabActivity
 * share that behaviour through subclassing.
 */
package com.melvonia.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows (listed in robolectric.properties) that give the real framework code of TabActivity,
 * ActivityGroup and LocalActivityManager back, so intent tabs and pushed screens start, and a
 * child's finish() reaches its parent's finishFromChild as on a device.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	/**
	 * Empty for the same reason, leaving TabSpec's real methods in force.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(Activity.class)
	public static class EmbeddedActivityShadow extends ShadowActivity {

		@Override
		@Implementation
		protected Activity getParent() {
			// Reads mParent through reflection because the shadow itself would not report the
			// activity group that embeds the activity. When mParent is null it falls back to
			// ShadowActivity's answer.
			Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
			return parent != null ? parent : super.getParent();
		}

		@Override
		@Implementation
		protected void finish() {
			// A top-level activity, one with no mParent, finishes as ShadowActivity handles it.
			Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
			if (parent != null) {
				parent.finishFromChild(realActivity);
			} else {
				super.finish();
			}
		}
	}

	/**
	 * These are Activity subclasses, so they extend the Activity shadow to keep the same getParent
	 * and finish.
	 */
	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends EmbeddedActivityShadow {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ActivityGroupShadow {
	}

	/**
	 * The class is not in the public SDK, so it is named by string and isInAndroidSdk is false.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxActivityAuthorityShadow {

		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always answers false, for every context and intent.
			return false;
		}
	}
}
