package com.dorbeno.app.extension
