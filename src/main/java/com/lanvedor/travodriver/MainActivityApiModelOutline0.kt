package com.lanvedor.travodriver
