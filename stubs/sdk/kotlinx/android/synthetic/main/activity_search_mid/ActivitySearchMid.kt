/*
 * Stand-in for the kotlin-android-extensions synthetic properties of layout activity_search_mid (the
 * compiler plugin is gone): each view of the layout that SearchMidActivity uses, looked up by id.
 */
@file:JvmName("ActivitySearchMidKt")

package kotlinx.android.synthetic.main.activity_search_mid

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R

val Activity.etInput: EditText get() = findViewById(R.id.etInput)
val Activity.ivClear: ImageView get() = findViewById(R.id.ivClear)
val Activity.rvAssociational: RecyclerView get() = findViewById(R.id.rvAssociational)
val Activity.rvSearchWhole: RecyclerView get() = findViewById(R.id.rvSearchWhole)
val Activity.tvRight: TextView? get() = findViewById(R.id.tvRight)
val Activity.location_filter_layout: View? get() = findViewById(R.id.location_filter_layout)
