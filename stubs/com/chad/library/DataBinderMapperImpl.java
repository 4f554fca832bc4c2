// Stand-in for the mapper of the BRVAH adapter library (not served here): it binds no layouts.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
