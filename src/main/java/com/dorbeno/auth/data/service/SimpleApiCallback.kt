package com.dorbeno.auth.data.service
