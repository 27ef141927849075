package com.bravalia.ad.topon;
