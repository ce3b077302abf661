package w2w
