package com.NorleLia.Activitys;

import androidx.appcompat.app.AppCompatActivity;

/** Named by the wallet's tile 10, which the wallet never lists. */
public class MicroAtmHistory extends AppCompatActivity {
}
