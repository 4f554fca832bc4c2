package com.jallenia.sign_utils;

import androidx.databinding.DataBinderMapper;

/** This module's mapper: the module binds no layouts of its own. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
