package com.ralrinor.faceshadow.activities.screenhall

import app.ui.dialog2.LocationListDialog

/**
 * Adds no members of its own to OnLocationSelectedListener.
 */
class NoOpCallback : LocationListDialog.OnLocationSelectedListener
