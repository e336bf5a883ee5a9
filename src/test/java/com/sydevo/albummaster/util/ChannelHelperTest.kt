/*
 * Checks that ChannelHelper returns the manifest channel name, official in this build, and an
 * empty string for a null context.
 */
package com.sydevo.albummaster.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelHelperTest {

    @Test
    fun readsTheManifestChannelAndEmptyForNoContext() {
        assertEquals("official", ChannelHelper.getChannelName(RuntimeEnvironment.getApplication()))
        assertEquals("", ChannelHelper.getChannelName(null))
    }
}
