package org.pritedex.app.ui.activity.resource

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ResourceActivity : Hilt_ResourceActivity()
