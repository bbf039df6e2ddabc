package com.dorbeno.app.common.entity.auth
