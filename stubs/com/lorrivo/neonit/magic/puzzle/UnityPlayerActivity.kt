// Stand-in for the Unity engine's player activity, which is not rebuilt here: it opens an empty
// screen where the game would run.
package com.lorrivo.neonit.magic.puzzle

import android.app.Activity

class UnityPlayerActivity : Activity()
