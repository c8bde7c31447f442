// Stand-in for the Wazz ads SDK, an ad service that can't be had here: the member that MainActivity implements.
package org.wazzapps.sdk;

public interface WazzTrackedActivity {

    String getActivityName();
}
